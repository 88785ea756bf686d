package com.app.funsnap.adapter;

/**
 * Posted on the EventBus; message names the event ("position", "deleteItemLocal").
 */
public class EventBusMessage {

    public String message;
    public Object object;
    public int position;
    public String info;

    public EventBusMessage(String message, Object object) {
        this.message = message;
        this.object = object;
    }
}

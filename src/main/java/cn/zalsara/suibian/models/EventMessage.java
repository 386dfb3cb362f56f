/*
 * Pairs an int event type with an optional payload, which stays null when the one-argument
 * constructor is used.
 */
package cn.zalsara.suibian.models;

public class EventMessage {
    public int type;
    public Object payload;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}

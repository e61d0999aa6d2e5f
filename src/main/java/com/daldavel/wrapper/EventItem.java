package com.daldavel.wrapper;

/**
 * One input event queued for the engine: its type code and three parameters whose meaning
 * depends on the type (see WrapperEventHandler).
 */
public class EventItem {
	public final int type;
	public final int param1;
	public final int param2;
	public final int param3;

	public EventItem(int type, int param1, int param2, int param3) {
		this.type = type;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
	}
}

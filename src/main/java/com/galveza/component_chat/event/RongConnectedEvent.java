/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.galveza.component_chat.event;

public class RongConnectedEvent {
}

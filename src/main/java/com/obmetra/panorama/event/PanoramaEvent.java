/*
 * Event type with the shared payload, adding no fields of its own.
 */
package com.obmetra.panorama.event;

public class PanoramaEvent extends BaseMessageEvent {

}

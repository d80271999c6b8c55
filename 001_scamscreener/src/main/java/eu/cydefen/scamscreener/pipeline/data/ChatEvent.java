/*
 * An empty final class that holds no data and declares no members.
 */
package eu.cydefen.scamscreener.pipeline.data;

public final class ChatEvent {
}

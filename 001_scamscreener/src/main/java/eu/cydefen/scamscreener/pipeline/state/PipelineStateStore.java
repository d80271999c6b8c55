/*
 * Contract for generic state that records chat events, returns typed per-event snapshots, and
 * resets.
 */
package eu.cydefen.scamscreener.pipeline.state;

import eu.cydefen.scamscreener.pipeline.data.ChatEvent;

public interface PipelineStateStore<T> {

    T snapshotFor(ChatEvent event);

    void record(ChatEvent event);

    void reset();
}

package com.dordario.piano.adapt;

/**
 * Only the type of ChooseTopicActivity's adapter field: that screen never fills its topic list,
 * so nothing builds this adapter.
 */
public class TopicItemAdapt {
}

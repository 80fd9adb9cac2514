package com.selvitec.livelibrary.model.event;

public class HnFollowEvent {
}

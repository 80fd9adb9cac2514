package com.selvitec.livelibrary.model.bean;

public class Emoji {
}

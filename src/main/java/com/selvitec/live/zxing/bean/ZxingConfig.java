package com.selvitec.live.zxing.bean;

public class ZxingConfig {
}

package com.selvitec.live.model.bean;

public class GoodsType {
}

package com.live.shoplib.bean;

public class GoodsCarItemBean {
}

package com.reslibrarytwo;

public class ChangeDirectGoodsEvent {
}

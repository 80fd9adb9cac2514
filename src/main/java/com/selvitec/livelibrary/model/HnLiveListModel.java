package com.selvitec.livelibrary.model;

public class HnLiveListModel {
}

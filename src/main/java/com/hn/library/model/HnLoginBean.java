package com.hn.library.model;

public class HnLoginBean {
}

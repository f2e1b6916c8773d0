package com.dalvivel.model;

/** The goods detail as a type: the detail screen declares one unused field of it. */
public class GoodsDetailActivity {
}

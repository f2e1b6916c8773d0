package com.dalvivel.model;

/** A shop of the search screen, which keeps an (empty) list of them. */
public class ShopModel {
}

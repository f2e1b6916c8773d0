package com.dalvivel.model;

/** A banner of the home screen, which keeps an (unused) list of them. */
public class BannerModel {
}

package com.hammerhead.guess.flag.helping;

/**
 * One cross-promoted app, the element type of ApplicationController.itemList.
 */
public class CrossPromotionItems {
}

/*
 * Common base so every button action kind runs through runAction.
 */
package com.pelteno.insider;

public abstract class InsiderAppCardAction extends AppCardModel {

    public abstract void runAction();
    public abstract String getType();
}

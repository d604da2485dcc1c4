/*
 * Single-method contract for anything that can display a tip string.
 */
package com.allarix.wp.settings;

interface TipTexter {

    void setTipText(String text);

}

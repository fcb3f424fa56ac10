/*
 * Numbers the news kinds 0 to 2; value equals ordinal(), so NORMAL gives 2.
 */
package com.erp.wine.entity;

public enum EnumNewsType
{
    TOP(0),
    SCROLL(1),
    NORMAL(2);
    
    public int value;
    private EnumNewsType(int value)
    {
        this.value = value;
    }
}

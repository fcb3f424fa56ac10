/*
 * Numbers the message kinds 0 to 4 in declaration order, so value equals ordinal(); for example,
 * PAY gives 2.
 */
package com.erp.wine.entity;

public enum EnumMsgType
{
    NOTICE(0),
    NEWS(1),
    PAY(2),
    PROPERTY(3),
    HOUSE(4);
    
    public int value;
    private EnumMsgType(int value)
    {
        this.value = value;
    }
    
}

/*
 * Base type holding a factory key constant, a list of factories and an image path for subclasses.
 */
package com.dorleNo.picFactory;

import java.util.List;

/**
 *  用于生产各个app中显示的消息图片
 */
public class BaseNumPicFactory {
    public static final String WE_CHAT_PIC_FAC = "wechat";
    private List<BaseNumPicFactory> factorys;
    protected String imgPath;
}

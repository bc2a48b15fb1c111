/*
 * Callback that signals successful platform initialization; it has no failure method.
 */
package com.zalrilin.qile.listener;

/**
 * 平台初始化回调
 */
public interface InitListener {
    void initSuccess();
}

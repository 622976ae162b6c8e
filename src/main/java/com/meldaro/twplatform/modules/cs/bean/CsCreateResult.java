package com.meldaro.twplatform.modules.cs.bean;

/**
 * 提问结果
 */
public class CsCreateResult extends BaseResult {
}

package com.altafen.entity;

/**
 *问答接口返回值（QuesionCallback 的类型参数，无成员被调用）
 */
public class QuestionAndAnswerEntity {
}

package com.th.socialapp.bean;

//接收到的消息
public class message {
}

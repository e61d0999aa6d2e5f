package com.daldavel.wrapper.module;

public class Notice {
}

package com.daldavel.wrapper;

public class WrapperProtection {
}

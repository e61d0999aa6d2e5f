package com.daldavel.wrapper;

public class GyroManager {
}

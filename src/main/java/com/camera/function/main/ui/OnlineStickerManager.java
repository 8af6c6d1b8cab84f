package com.camera.function.main.ui;

public class OnlineStickerManager {
}

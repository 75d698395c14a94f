package com.dalmefen.lua;

import androidx.core.content.FileProvider;

public class DownloadAPKFileProvider extends FileProvider {

}

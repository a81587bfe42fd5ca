package com.soltatro.library.net.download;

import b.a.ab;

import e.c.f;
import e.c.w;
import e.c.x;

import okhttp3.af;

public interface DownloadService {
  @w
  @f
  ab<af> downloadFile(@x String url);
}

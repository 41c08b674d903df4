package com.quarivo.f2c;

public final class R {}

package com.cynolor.accountsuikit.util

class ProfilePictureFileProvider : f.h.d.b()

package com.brivirel.android.transaction.manager.net

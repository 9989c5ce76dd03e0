// Stand-in for the Huawei update SDK: the description of an available app update.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}

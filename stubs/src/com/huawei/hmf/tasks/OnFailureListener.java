// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks): the callback a failed task hands its exception to.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

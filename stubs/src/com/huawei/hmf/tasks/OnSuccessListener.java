// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks): the callback a finished task hands its result to.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

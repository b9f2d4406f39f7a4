/*
 * Callback a history list cell uses to report that the cancel button was pressed for one
 * leave-request entry.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import com.selrivik.cavitydentalstaffagency.data.model.Forms_LeaveRequestsHistoryBean;

public interface Forms_LeavesHistoryCellDelegate {
    void buttonCancelClicked(Forms_LeaveRequestsHistoryBean.Forms_LeaveRequestsHistoryBean_unit model);
}

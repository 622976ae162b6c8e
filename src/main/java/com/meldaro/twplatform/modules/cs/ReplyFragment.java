/*
 * Shows a customer-service reply screen with two tabs, new replies and old replies, each loading
 * its question list page by page, plus a detail view of one question's conversation with dialogs
 * to ask a follow-up and to rate an agent reply. onViewCreated either uses cached member info or
 * asks the presenter for it; both paths reach initView, which wires the tabs and opens the
 * new-reply tab. Tab clicks request a first page, results come back through the overridden
 * setQuestionList, and item clicks request a detail that setQuestionDetail draws. All three
 * content views are built lazily and stacked in mContent, with only one visible at a time.
 */
package com.meldaro.twplatform.modules.cs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.cs.adapter.ReplyNewAdapter;
import com.meldaro.twplatform.modules.cs.adapter.ReplyOldAdapter;
import com.meldaro.twplatform.modules.cs.bean.BaseResult;
import com.meldaro.twplatform.modules.cs.bean.QuestionDetail;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;
import com.meldaro.twplatform.widget.PagingListView;
import com.meldaro.twplatform.widget.RatingBarView;

import java.util.ArrayList;

public class ReplyFragment extends CsBaseFragment {

    private static final String LOG_TAG = "ReplyFragment";

    private ImageView mClose;
    private TextView mTitle;
    private LinearLayout mTab;
    private FrameLayout mContent;

    private TextView newReply;
    private TextView oldReply;
    private PagingListView pagingListView;
    private PagingListView oldPagingListView;
    private ReplyDetailView replyDetailView;

    private String token;
    private MemberInfo.ResultBean.UserInfoBean userInfo;

    // Next page to load; -1 once the last page has been reached.
    private int mCurrentPage = 0;
    /**
     * Paging cursor for the old-reply tab, kept apart from mCurrentPage so each tab resumes its
     * own position; requests for this tab pass type "1".
     */
    private int mCurrentPageOld = 0;

    private ReplyNewAdapter replyNewAdapter;
    private ReplyOldAdapter replyOldAdapter;

    /**
     * Accumulated rows for each tab across pages; these grow with each page and are never cleared
     * here.
     */
    private ArrayList<QuestionList.ResultBean> questionList;
    private ArrayList<QuestionList.ResultBean> oldQuestionList;

    /**
     * Star rating picked in the grade dialog, 1-based; 0 means no star was tapped yet and is sent
     * as "0" if the user submits anyway.
     */
    private int mEva = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose = (ImageView) view.findViewById(R.id.sub_close);
        mTitle = (TextView) view.findViewById(R.id.sub_title);
        mTab = (LinearLayout) view.findViewById(R.id.sub_tab);
        mContent = (FrameLayout) view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MemberInfo member = PlatformManager.getInstance().getMemberInfo();
        // Without member info there is no token, so setup waits: the presenter fetches it and
        // initView runs later from setMemberInfo. The cast assumes the host is a PlatformActivity.
        if (member == null || member.getResult() == null) {
            mCsPresenter.getMemberInfo(((PlatformActivity) getActivity()).getPlatformEntity());
        } else {
            token = member.getResult().getToken();
            userInfo = member.getResult().getUserInfo();
            initView();
        }
    }

    @Override
    public void setMemberInfo(MemberInfo info) {
        super.setMemberInfo(info);
        // initView runs in both branches; when info has no result, token and userInfo keep their
        // earlier values, which are null on a first load.
        if (info == null || info.getResult() == null) {
            initView();
        } else {
            token = info.getResult().getToken();
            userInfo = info.getResult().getUserInfo();
            initView();
        }
    }

    private void initView() {
        mTitle.setText(R.string.m_twpf_cs_reply);

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mTab.setVisibility(View.VISIBLE);
        newReply = (TextView) mTab.findViewById(R.id.sub_tab_0);
        newReply.setText(R.string.m_twpf_cs_new_reply);
        newReply.setVisibility(View.VISIBLE);
        newReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newReply();
            }
        });
        oldReply = (TextView) mTab.findViewById(R.id.sub_tab_1);
        oldReply.setText(R.string.m_twpf_cs_old_reply);
        oldReply.setVisibility(View.VISIBLE);
        oldReply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                oldReply();
            }
        });
        // Simulated click selects the new-reply tab and triggers its first page load through
        // newReply.
        newReply.performClick();
    }

    private void newReply() {
        oldReply.setSelected(false);
        newReply.setSelected(true);
        mTitle.setText(R.string.m_twpf_cs_new_reply);
        if (oldPagingListView != null) {
            oldPagingListView.setVisibility(View.GONE);
        }
        // Tab switches also hide the detail view, so the tabs are the way back from a conversation
        // to a list.
        if (replyDetailView != null) {
            replyDetailView.setVisibility(View.GONE);
        }
        if (pagingListView != null) {
            pagingListView.setVisibility(View.VISIBLE);
        }

        // Only the first page is requested here; later pages come from the list's paging listener.
        // Returning to an already loaded tab (cursor above 0) or an exhausted one (-1) sends no
        // request and just reshows the list.
        if (mCurrentPage == 0) {
            mCsPresenter.getNewOldQuestionList(mCurrentPage + "", "0", token);
        }
    }

    private void oldReply() {
        newReply.setSelected(false);
        oldReply.setSelected(true);
        mTitle.setText(R.string.m_twpf_cs_old_reply);
        if (pagingListView != null) {
            pagingListView.setVisibility(View.GONE);
        }
        if (replyDetailView != null) {
            replyDetailView.setVisibility(View.GONE);
        }
        if (oldPagingListView != null) {
            oldPagingListView.setVisibility(View.VISIBLE);
        }
        if (mCurrentPageOld == 0) {
            mCsPresenter.getNewOldQuestionList(mCurrentPageOld + "", "1", token);
        }
    }

    @Override
    public void setQuestionList(QuestionList list, boolean isOld) {
        super.setQuestionList(list, isOld);
        if (list != null) {
            if (isOld) {
                // Advance the cursor from the server's paging info: pageIndex 3 of totalPage 3
                // sets -1 so onPaging stops asking, while pageIndex 1 of 3 moves the cursor from,
                // say, 1 to 2. The cursor counts responses from 0 rather than copying pageIndex.
                if (list.getPageIndex() >= list.getTotalPage()) {
                    mCurrentPageOld = -1;
                } else {
                    mCurrentPageOld++;
                }
                if (pagingListView != null) {
                    pagingListView.setVisibility(View.GONE);
                }

                if (oldPagingListView == null) {
                    oldPagingListView = new PagingListView(getContext());
                    // setPadding takes pixels, so these insets are not scaled for screen density.
                    oldPagingListView.setPadding(14, 10, 44, 25);
                    oldPagingListView.setCacheColorHint(0);
                    oldPagingListView.setDividerHeight(0);
                    mContent.addView(oldPagingListView);
                    oldPagingListView.setOnPagingListener(new PagingListView.OnPagingListener() {
                        @Override
                        public void onPaging() {
                            // A cursor of -1 means the last page is loaded, so scrolling to the
                            // end sends nothing.
                            if (mCurrentPageOld >= 0) {
                                mCsPresenter.getNewOldQuestionList(mCurrentPageOld + "", "1", token);
                            }
                        }
                    });
                }
                oldPagingListView.setVisibility(View.VISIBLE);
                if (oldQuestionList == null) {
                    oldQuestionList = new ArrayList<>();
                }
                if (list.getResult() != null && !list.getResult().isEmpty()) {
                    // Removing then re-adding drops rows equal to the incoming ones before
                    // appending, so a page fetched twice does not duplicate; this relies on how
                    // ResultBean defines equality.
                    oldQuestionList.removeAll(list.getResult());
                    oldQuestionList.addAll(list.getResult());
                }
                // Adapter and its click callback are created once, on the first page; both tabs
                // open a detail through the same presenter call.
                if (replyOldAdapter == null) {
                    replyOldAdapter = new ReplyOldAdapter(getContext());
                    replyOldAdapter.setmCallback(new ReplyOldAdapter.Callback() {
                        @Override
                        public void onItemClick(QuestionList.ResultBean item) {
                            if (item != null) {
                                mCsPresenter.getDetailById(token, item);
                            }
                        }
                    });
                    oldPagingListView.setAdapter(replyOldAdapter);
                }
                // The whole accumulated list is handed over, not just the new page.
                replyOldAdapter.appendDatas(oldQuestionList);
                oldPagingListView.completePaging();
            } else {
                // Same cursor logic as the old branch, for the new-reply tab with type "0".
                if (list.getPageIndex() >= list.getTotalPage()) {
                    mCurrentPage = -1;
                } else {
                    mCurrentPage++;
                }
                if (oldPagingListView != null) {
                    oldPagingListView.setVisibility(View.GONE);
                }

                if (pagingListView == null) {
                    pagingListView = new PagingListView(getContext());
                    pagingListView.setPadding(17, 0, 18, 0);
                    pagingListView.setCacheColorHint(0);
                    mContent.addView(pagingListView);
                    pagingListView.setOnPagingListener(new PagingListView.OnPagingListener() {
                        @Override
                        public void onPaging() {
                            if (mCurrentPage >= 0) {
                                mCsPresenter.getNewOldQuestionList(mCurrentPage + "", "0", token);
                            }
                        }
                    });
                }
                pagingListView.setVisibility(View.VISIBLE);
                if (questionList == null) {
                    questionList = new ArrayList<>();
                }
                if (list.getResult() != null && !list.getResult().isEmpty()) {
                    questionList.removeAll(list.getResult());
                    questionList.addAll(list.getResult());
                }
                if (replyNewAdapter == null) {
                    replyNewAdapter = new ReplyNewAdapter(getContext());
                    replyNewAdapter.setCallback(new ReplyNewAdapter.Callback() {
                        @Override
                        public void onItemClick(QuestionList.ResultBean item) {
                            if (item != null) {
                                mCsPresenter.getDetailById(token, item);
                            }
                        }
                    });
                    pagingListView.setAdapter(replyNewAdapter);
                }
                replyNewAdapter.appendDatas(questionList);
                pagingListView.completePaging();
            }
        }
    }

    @Override
    public void setQuestionDetail(final QuestionList.ResultBean question, QuestionDetail detail) {
        super.setQuestionDetail(question, detail);
        // A null question or detail leaves the current list on screen.
        if (question != null && detail != null) {
            if (pagingListView != null) {
                pagingListView.setVisibility(View.GONE);
            }
            if (oldPagingListView != null) {
                oldPagingListView.setVisibility(View.GONE);
            }
            if (replyDetailView == null) {
                replyDetailView = new ReplyDetailView(getContext());
                replyDetailView.setPadding(14, 10, 44, 20);
                mContent.addView(replyDetailView);
            }
            // The re-ask listener is replaced on every call so that it captures the question now
            // shown, even though the view itself is reused.
            replyDetailView.setReAskListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReAskDialog(question);
                    }
                }
            );
            replyDetailView.setVisibility(View.VISIBLE);
            // Clearing first lets a refetch after a follow-up redraw the full conversation without
            // doubling earlier entries.
            replyDetailView.removeItems();

            // The original question is drawn as the first player message, ahead of any replies.
            replyDetailView.addPlayerItem(question.getCreateTime(), question.getTheQuestions(),
                    userInfo);

            if (detail.getResult() != null && !detail.getResult().isEmpty()) {
                for (final QuestionDetail.ResultBean bean : detail.getResult()) {
                    // Replies are placed by role: "player" entries use the member's own info, "cs"
                    // entries carry the agent icon, score and a rating click; any other role is
                    // skipped.
                    if ("player".equals(bean.getReplyRole())) {
                        replyDetailView.addPlayerItem(bean.getReplyTime(), bean.getContent(),
                                userInfo);
                    } else if ("cs".equals(bean.getReplyRole())) {
                        replyDetailView.addCsItem(bean.getReplyTime(), bean.getContent(),
                                bean.getIcon(), bean.getScore(), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Rating targets the single agent reply by its id, while
                                        // the question identifies the thread.
                                        showGradeDialog(question, bean.getId());
                                    }
                                });
                    }
                }
            }
        }
    }

    private void showReAskDialog(final QuestionList.ResultBean question) {
        // Inflated with no parent, so the layout size is set explicitly in setContentView below.
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.m_twpf_cs_reask_dialog, null);
        final EditText msgTv = (EditText)view.findViewById(R.id.common_dialog_edit);
        TextView submit = (TextView) view.findViewById(R.id.submit);
        ImageView close = (ImageView) view.findViewById(R.id.dialog_close);

        final Dialog dialog = new Dialog(getContext(), R.style.m_twpf_cs_dialog);
        dialog.setCancelable(true);

        dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Text is sent as typed, empty input included, and the dialog closes at once
                // without waiting; the outcome arrives through setReplyCreateResult.
                String content = msgTv.getText().toString();
                mCsPresenter.csReplyCreate(token, question, content);
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setReplyCreateResult(QuestionList.ResultBean question, BaseResult result) {
        super.setReplyCreateResult(question, result);
        // Any non-null result shows its message; code "1000" is handled as success and refetches
        // the detail, which redraws the conversation with the new follow-up through
        // setQuestionDetail.
        if (result != null && question != null) {
            toast(result.getMessage());
            if ("1000".equals(result.getCode())) {
                mCsPresenter.getDetailById(token, question);
            }
        }
    }

    private void showGradeDialog(final QuestionList.ResultBean question, final int tcspid) {
        // Reset so a rating from an earlier dialog is not resent when the user submits without
        // tapping a star.
        mEva = 0;
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.m_twpf_cs_grade_dialog, null);
        TextView txtGrade = (TextView)view.findViewById(R.id.txt_grade_question);
        RatingBarView ratingBar = (RatingBarView)view.findViewById(R.id.ratingbar_grade);
        ratingBar.setStarWidth(28);
        final Dialog dialog = new Dialog(getContext(), R.style.m_twpf_cs_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        ratingBar.createdStarBar(new RatingBarView.OnEfunItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Star positions are 0-based, so tapping the third star (position 2) stores 3.
                // Repeated taps overwrite the value, and the last tap wins.
                mEva = position + 1;
            }
        });
        txtGrade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Both the rating and the reply id are sent as strings, for example "4" and "17";
                // the dialog closes without waiting for a response.
                mCsPresenter.csReplyScore(token, question, mEva + "", tcspid + "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}

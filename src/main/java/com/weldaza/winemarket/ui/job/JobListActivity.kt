/*
 * Shows a list of two points-earning tasks in a RecyclerView that is built in code. The list is
 * filled from a network call, and it reloads when a "success" event arrives on the LiveDataBus or
 * when a launched activity returns RESULT_OK. onCreate builds the adapter, then calls loadJobs and
 * registers the event observer. loadJobs turns the fetched Job into two JobViewEntry rows and
 * hands them to the adapter. Tapping any row runs one shared callback: with a login it fetches
 * share images and opens ShareDialog, whose choice starts QRCodeActivity; without one it shows a
 * toast and opens the login screen.
 */
package com.weldaza.winemarket.ui.job

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.ShareDialog
import com.weldaza.winemarket.ui.job.model.Job
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.weldaza.winemarket.widget.CLinearLayoutManager
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.jetbrains.anko.dip

class JobListActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Readable from outside but assigned only in onCreate; loadJobs uses a safe call, so a null
     * adapter simply drops the result.
     */
    var adapter: JobAdapter? = null
        private set

    /**
     * lateinit, so any use before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var miscRepository: ApiUploader

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    // Reloads the job list when a "success" event arrives, then resets the event.
    private fun observeEvent(eventKey: String) {
        // The observation is bound to this activity's lifecycle, so events are delivered only
        // while it is started, and the observer is removed when it is destroyed.
        LiveDataBus.getInstance().getLiveData(eventKey, String::class.java).observe(this,
                object : Observer<String> {
                    override fun onChanged(result: String?) {
                        if (result == "success") {
                            loadJobs()
                            // Overwriting the stored "success" with an empty string stops the
                            // latest value from being re-delivered as "success" when the observer
                            // becomes active again. The empty value fails the check above and is
                            // ignored. This always resets jobRefreshKey, whatever eventKey was.
                            LiveDataBus.getInstance().getLiveData<String>(BroadcastActions.jobRefreshKey()).postValue("")
                        }
                    }
                })
    }

    fun loadJobs() {
        // The request runs on the io scheduler and the rows are built on the main thread; the
        // subscription is handed to addDisposable.
        addDisposable(miscRepository.getJobIntegral()
                .unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                        Consumer<Job> {
                            // Replaces all rows with exactly two entries. The first uses the share
                            // fields, with a done/total subtitle: doneShareIntegralTimes 2 and
                            // shareIntegralTimes 5 give "2/5". The second uses the invite fields.
                            // Amounts pass through AppUtils.formatWan, and text colors are black
                            // and white respectively.
                            adapter?.replaceItems(
                                    listOf(
                                            JobViewEntry("每次获得" + AppUtils.formatWan(it.shareIntegral) + "积分",
                                                    "" + it.doneShareIntegralTimes + "/" + it.shareIntegralTimes, R.drawable.pic_share, R.color.black),
                                            JobViewEntry("每邀请一个有效客户获" + (AppUtils.formatWan(it.inviteIntegral)) + "积分"
                                                    , "已获得" + AppUtils.formatWan(it.memberInviteIntegral) + "积分", R.drawable.pic_invite, R.color.white)
                                    )
                            )
                        },
                        Consumer<Throwable> {
                            // On failure the current rows stay as they were.
                            this@JobListActivity.showError(it)
                        }

                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts to every request code; any result other than RESULT_OK, including a cancel,
        // closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            loadJobs()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new AppContext is created on each onCreate; the row callback reads its loginBean at
        // tap time, not at creation.
        appContext = AppContext()
        val recyclerView = RecyclerView(this)
        // dip converts 10dp to pixels for this display; only top padding is set.
        recyclerView.setPadding(0, dip(10), 0, 0)
        recyclerView.setLayoutManager(CLinearLayoutManager(this))
        setTitle(getString(R.string.title_activity_job))
        adapter = JobAdapter(this@JobListActivity) {
            if (appContext?.loginBean != null) {
                // Dismissed on both the success and the error path below.
                LoadingDialog.show(this@JobListActivity)
                miscRepository
                        .getShareDefaultImages(1)
                        .unwrapData()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .subscribe(Consumer<ShareDefaultParam> {
                            LoadingDialog.dismiss(this@JobListActivity)
                            ShareDialog.show(this@JobListActivity, it, object : ShareDialog.ShareDialogListener {
                                override fun onItemSelected(fragment: ShareDialog, position: Int) {
                                    // Closes the dialog before leaving; allowing state loss avoids
                                    // an exception if the activity state was already saved.
                                    fragment.dismissAllowingStateLoss()
                                    startActivity(
                                            Intent()
                                                    .setClass(this@JobListActivity, QRCodeActivity::class.java)
                                                    .putExtra("index", position + 1)
                                                    .putExtra("type", 1)
                                    )
                                }

                            })
                        },
                                Consumer<Throwable> {
                                    LoadingDialog.dismiss(this@JobListActivity)
                                    this@JobListActivity.showError(it)
                                }
                        )
            } else {
                Toast.makeText(this@JobListActivity, getString(R.string.no_login), Toast.LENGTH_SHORT).show()
                LoginChooseActivity.start(this@JobListActivity)
            }
        }
        recyclerView.setAdapter(adapter)
        setContentView(recyclerView)
        // Called after setAdapter, so the result has a non-null adapter to fill.
        loadJobs()
        // Registered after the first load; if the bus already holds "success", it is delivered
        // once the activity starts and causes a second load.
        observeEvent(BroadcastActions.jobRefreshKey())
    }

    /**
     * Rows come from ViewEntryAdapter's items; context is used only to resolve colors.
     */
    class JobAdapter(private var context: Context, val clickCallback: (() -> Unit)?) : ViewEntryAdapter<JobViewEntry, JobViewHolder>() {
        override fun onBindViewHolder(holder: JobViewHolder, position: Int) {
            val item = items[position]
            holder.imageView.setImageResource(item.imageRes)
            holder.titleView.text = item.title
            holder.subTitleView.text = item.subTitle

            // textColor holds a color resource id, resolved against context on every bind.
            holder.titleView.setTextColor(ContextCompat.getColor(context, item.textColor))
            holder.subTitleView.setTextColor(ContextCompat.getColor(context, item.textColor))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
            return JobViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_job_item, parent, false)).apply {
                // The listener is set once per created holder and ignores position, so every row
                // triggers the same callback.
                itemView.setClickListener { clickCallback?.invoke() }
            }
        }

    }

    class JobViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.tv_image)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val subTitleView: TextView = itemView.findViewById(R.id.tv_sub_title)
    }

    class JobViewEntry(val title: String?, val subTitle: String?, val imageRes: Int, val textColor: Int) : ViewEntry {
        /**
         * Every entry reports id 0, so ids cannot tell the rows apart.
         */
        override val itemId: Long
            get() = 0

        /**
         * Value equality over all four fields, consistent with hashCode so equal entries hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is JobViewEntry) {
                return this.title == other.title
                        && this.subTitle == other.subTitle
                        && this.imageRes == other.imageRes
                        && this.textColor == other.textColor
            }
            return false
        }

        override fun hashCode(): Int {
            // Null strings contribute 0. For example, null title and subtitle with imageRes 5 and
            // textColor 7 give 31*0+5 = 5, then 31*5+7 = 162.
            var result: Int = title?.hashCode() ?: 0
            result = 31 * result + (subTitle?.hashCode() ?: 0)
            result = 31 * result + imageRes
            result = 31 * result + textColor
            return result
        }

        override fun toString(): String {
            return "JobViewEntry(title=$title, subTitle=$subTitle, image=$imageRes, textColor=$textColor)"
        }

    }
}

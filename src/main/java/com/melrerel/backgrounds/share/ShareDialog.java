/*
 * Lists the activities that can receive the service's share intents and shows them in an alert
 * dialog. The constructor resolves each intent from getShareIntents through PackageManager, keeps
 * only targets that isAllowed accepts, and gives the combined list to a ShareServiceAdapter.
 * Picking a row shows a loading dialog and posts a ShareLaunchTask that starts the chosen target.
 * Both fields are package-visible because ShareLaunchTask and ShareServiceAdapter read them.
 */
package com.melrerel.backgrounds.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.melrerel.backgrounds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 공유 다이얼로그 객체
 */
public final class ShareDialog implements DialogInterface.OnClickListener {
	ShareService service;   // 서비스 객체
	ShareServiceAdapter adapter;    // 어댑터

	/**
	 * 새 객체를 생성한다
	 * @param service 서비스 객체
	 */
	public ShareDialog(ShareService service) {
		this.service = service;

		ArrayList services = new ArrayList();
		// Targets from each intent are appended in intent order, with no de-duplication, so an
		// activity matching two intents is listed twice.
		for (Intent intent : (List<Intent>)this.service.getShareIntents()) {
			services.addAll(this.queryTargets(this.service.getContext(), intent));
		}
		this.adapter = new ShareServiceAdapter(this, services);
	}

	private ArrayList queryTargets(Context context, Intent template) {
		ArrayList result = new ArrayList();
		PackageManager pm = context.getPackageManager();

		// 인텐트에 해당하는 액티비티를 찾는다
		for (ResolveInfo info : pm.queryIntentActivities(template, PackageManager.MATCH_DEFAULT_ONLY)) {

			// Each target keeps a reference to this dialog.
			ShareTarget target = new ShareTarget(this);
			ActivityInfo activityInfo = info.activityInfo;
			target.label = info.loadLabel(pm).toString();
			target.icon = info.loadIcon(pm);
			target.className = activityInfo.name;
			target.packageName = activityInfo.packageName;

			// The service filters each target here, after its label, icon and names are filled in.
			if (this.service.isAllowed(target)) {
				result.add(target);
			}
		}

		return result;
	}

	/**
	 * 다이얼로그 객체를 표시한다
	 */
	public final void open() {
		try {
			String title = service.getTitle();
			Context context = service.getContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Any exception while building or showing the dialog is swallowed, so a failed open
			// shows nothing.
			builder.setTitle(title).setAdapter(adapter, this).show();
		} catch (Exception error) {
			// Do nothing.
		}
	}

	/**
	 * 다이얼로그의 항목이 클릭된 경우 작업을 수행한다
	 * @param dialog 다이얼로그
	 * @param position 위치
	 */
	@Override public final void onClick(DialogInterface dialog, int position) {
		Context context = this.service.getContext();
		ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage(context.getString(R.string.loading));
		progress.show();
		// The new Handler is bound to the calling thread's looper, so the launch runs on a later
		// pass of that loop, after onClick returns.
		Handler handler = new Handler();
		handler.post(new ShareLaunchTask(this, position, context, progress));
	}
}

package com.melrerel.backgrounds.share;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 공유 서비스 인터페이스
 */
public interface ShareService {
	/**
	 * 컨텍스트를 반환한다
	 * @return 컨텍스트
	 */
	Context getContext();

	/**
	 * 주어진 인텐트를 준비한다
	 * @param intent 인텐트
	 */
	void prepareIntent(Intent intent);

	/**
	 * 지정된 공유 대상이 사용 가능한지 여부를 판단한다
	 * @param target 공유 대상
	 * @return 사용 가능 여부
	 */
	boolean isAllowed(ShareTarget target);

	/**
	 * 다이얼로그의 제목을 반환한다
	 * @return 제목
	 */
	String getTitle();

	/**
	 * 공유를 지원하는 컴포넌트를 나열하기 위한 인텐트 목록을 반환한다
	 * @return 인텐트 목록
	 */
	List getShareIntents();
}

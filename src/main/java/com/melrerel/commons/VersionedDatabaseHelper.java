package com.melrerel.commons;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;

/**
 * 지정된 경로의 데이터베이스를 열고, 버전에 따라 생성 또는 업그레이드를 수행하는 도움 클래스
 */
public abstract class VersionedDatabaseHelper {
	private SQLiteDatabase database;   // 데이터베이스
	private final String name;  // 데이터베이스 이름
	private final int version;  // 데이터베이스 버전
	private final SQLiteDatabase.CursorFactory factory; // 커서 팩토리
	private boolean opening;  // 열고 있는 상태일 때 호출을 처리하기 위해 사용한다

	/**
	 * 새로운 인스턴스를 생성하고, 데이터베이스가 처리 될 준비를 한다
	 * @param name 데이터베이스 이름
	 * @param version 데이터베이스 버전
	 */
	public VersionedDatabaseHelper(String name, int version) {
		this.database = null;
		this.opening = false;

		// Version 0 marks a fresh file and triggers onCreate, so callers must pass 1 or higher.
		if (version <= 0) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}

		this.name = name;
		this.factory = null;
		this.version = version;
	}

	/**
	 * 데이터베이스 잠금 해제
	 * @param database 데이터베이스
	 */
	private static void unlock(SQLiteDatabase database) {
		invokeHidden(database, "unlock");
	}

	/**
	 * 지정된 데이터베이스 객체에 대해 리플렉션을 이용해 메소드를 호출한다
	 * @param database 데이터베이스
	 * @param methodName 메소드 이름
	 * @param args 가변 매개변수 목록
	 */
	private static void invokeHidden(SQLiteDatabase database, String methodName, Object... args) {
		try {
			// Only no-argument methods are found. A failed lookup or invoke is ignored.
			Method method = SQLiteDatabase.class.getDeclaredMethod(methodName);
			method.setAccessible(true);
			method.invoke(database, args);
		} catch (Exception error) {
			// Do nothing.
		}
	}

	/**
	 * 데이터베이스 버전이 0 인 경우 호출된다
	 * @param db 데이터베이스
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * 데이터베이스 버전이 변경된 경우 호출된다
	 * @param db 데이터베이스
	 * @param oldVersion 기존 버전
	 * @param newVersion 새 버전
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * 해당 데이터베이스(읽기 전용이 아닌)를 연다
	 * @return 데이터베이스
	 */
	public final synchronized SQLiteDatabase getWritableDatabase() {
		return this.openDatabase();
	}

	/**
	 * 해당 데이터베이스를 연다
	 * @return 데이터베이스
	 */
	public final synchronized SQLiteDatabase openDatabase() {
		// 기존 데이터베이스가 이미 열려 있다면 넘긴다
		if (this.database != null && this.database.isOpen() && !this.database.isReadOnly()) {
			// Returns the cached handle only while it is open and writable. Otherwise a new handle
			// is opened.
			return this.database;
		}

		// 열고 있는 상태에서는 호출할 수 없다
		if (this.opening) {
			// Guards against calls made from onCreate or onUpgrade. synchronized is reentrant, so
			// the same thread could otherwise re-enter here.
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		// 존재한다면, 잠금(닫지는 않는다)
		if (this.database != null) {
			invokeHidden(this.database, "lock");
		}
		SQLiteDatabase newDb = null;   // 새로 연 데이터베이스 객체
		boolean success = false;    // 열기와 버전 처리에 성공하면 true 로 한다

		try {
			this.opening = true;

			// 데이터베이스를 열거나, 없으면 생성한다
			newDb = SQLiteDatabase.openDatabase(this.name, this.factory, SQLiteDatabase.NO_LOCALIZED_COLLATORS
				| SQLiteDatabase.CREATE_IF_NECESSARY);
			// onUpgrade also runs when the stored version is higher than this.version, with
			// oldVersion greater than newVersion.
			int version = newDb.getVersion();
			if (version != this.version) {
				// Create or upgrade and setVersion commit together. If either throws, the stored
				// version is unchanged and the next open retries.
				newDb.beginTransaction();
				try {
					if (version == 0) {
						this.onCreate(newDb);
					} else {
						this.onUpgrade(newDb, version, this.version);
					}
					newDb.setVersion(this.version);
					newDb.setTransactionSuccessful();
				} finally {
					newDb.endTransaction();
				}
			}
			success = true;
			this.opening = false;
		} finally {
			this.opening = false;

			// On failure the old handle is unlocked and kept, the new one is closed, and the
			// exception propagates.
			if (!success) {
				if (this.database != null) {
					unlock(this.database);
				}
				if (newDb != null) {
					newDb.close();
				}
			} else {
				if (this.database != null) {
					try {
						// A failure to close the old handle is ignored. The new handle replaces it
						// either way.
						this.database.close();
					} catch (Exception error) {
						// Do nothing.
					}
					unlock(this.database);
				}
				this.database = newDb;
			}
		}

		return this.database;
	}
}

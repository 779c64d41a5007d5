/*
 * Holds one DAO each for UserSong, Words and Phrases over a shared database. For each, the
 * constructor copies the DaoConfig from the map DaoMaster built and gives the copy an identity
 * scope of the requested type. It then builds the DAO on that copy and registers it under its
 * entity class.
 */
package com.mellemex.Dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userSongDaoConfig;
    private final DaoConfig wordsDaoConfig;
    private final DaoConfig phrasesDaoConfig;

    private final UserSongDao userSongDao;
    private final WordsDao wordsDao;
    private final PhrasesDao phrasesDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session gets its own identity scope. The map must hold
        // entries for all three DAO classes, as DaoMaster's constructor registers them, or get
        // returns null here.
        userSongDaoConfig = daoConfigMap.get(UserSongDao.class).clone();
        userSongDaoConfig.initIdentityScope(type);

        wordsDaoConfig = daoConfigMap.get(WordsDao.class).clone();
        wordsDaoConfig.initIdentityScope(type);

        phrasesDaoConfig = daoConfigMap.get(PhrasesDao.class).clone();
        phrasesDaoConfig.initIdentityScope(type);

        userSongDao = new UserSongDao(userSongDaoConfig, this);
        wordsDao = new WordsDao(wordsDaoConfig, this);
        phrasesDao = new PhrasesDao(phrasesDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO.
        registerDao(UserSong.class, userSongDao);
        registerDao(Words.class, wordsDao);
        registerDao(Phrases.class, phrasesDao);
    }

}

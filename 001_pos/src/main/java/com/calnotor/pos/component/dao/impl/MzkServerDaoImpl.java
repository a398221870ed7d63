/*
 * Runs configured stored procedures against one of several routed data sources and turns their
 * output into an MzkResultDef. Each send method sets a routing key on MultipleDataSource and hands
 * primaryJdbcTemplate a creator and a callback. The creator prepares the call and binds the JSON
 * through DbTools, and the callback runs it and reads the output parameters back into a HashMap.
 * The method then converts that map into the result bean and clears the key in a finally block.
 * changeDataSource rewrites the URLs of the five named ConfigureDataSource beans from a
 * comma-separated string, then rebuilds the routing targets and the JdbcTemplate that later send
 * calls use.
 */
package com.calnotor.pos.component.dao.impl;

import com.calnotor.pos.component.dao.MzkServerDao;
import com.calnotor.pos.component.dao.config.ConfigureDataSource;
import com.calnotor.pos.component.dao.core.DbTools;
import com.calnotor.pos.component.dao.core.MultipleDataSource;
import com.calnotor.pos.model.response.MzkResultDef;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Repository
public class MzkServerDaoImpl implements MzkServerDao {

    private Logger logger = Logger.getLogger(MzkServerDaoImpl.class);

    /**
     * Last string accepted by changeDataSource. It is null before the first call and after a
     * failed restart, so the next call with any value, even the same one, is applied again.
     */
    private String dataSourceUrl;

    /**
     * One of five routing targets whose URLs changeDataSource may replace. Their qualifier names
     * are also the keys put in the MultipleDataSource target map and passed to setDataSourceKey.
     */
    @Autowired
    @Qualifier("dzkDataSource")
    private ConfigureDataSource dzkDataSource;

    @Autowired
    @Qualifier("xykDataSource")
    ConfigureDataSource xykDataSource;

    @Autowired
    @Qualifier("hkyhDataSource")
    ConfigureDataSource hkyhDataSource;

    @Autowired
    @Qualifier("lmsDataSource")
    ConfigureDataSource lmsDataSource;

    @Autowired
    @Qualifier("xmsDataSource")
    ConfigureDataSource xmsDataSource;

    @Autowired
    MultipleDataSource multipleDataSource;

    /**
     * changeDataSource replaces this with a new JdbcTemplate over multipleDataSource. The send
     * methods read the field at call time, so they pick up the replacement.
     */
    @Autowired
    @Qualifier("primaryJdbcTemplate")
    private JdbcTemplate primaryJdbcTemplate;

    private DbTools dbTools = new DbTools();

    /**
     * Call string handed to prepareCall in sendMzk. java_sendmzkIn, java_sendmzkOut and
     * dataCharacter go to DbTools both when binding and when reading results. java_senddzk is the
     * call string for sendDzk, which reuses the same In and Out values.
     */
    @Value("${java_sendmzk}")
    private String java_sendmzk;

    @Value("${java_sendmzkIn}")
    private String java_sendmzkIn;

    @Value("${java_sendmzkOut}")
    private String java_sendmzkOut;

    @Value("${java_senddzk}")
    private String java_senddzk;

    @Value("${dataCharacter}")
    private String dataCharacter;

    /**
     * dataSource is used directly as the routing key, so it must match a key in the target map,
     * such as "xykDataSource". The key is cleared in the finally block whether execute returns or
     * throws.
     */
    @Override
    public MzkResultDef sendMzk(final String json, String dataSource) {
        //设置数据源
        MultipleDataSource.setDataSourceKey(dataSource);
        try {
        // JdbcTemplate.execute gets a connection from the routed source, asks the creator for a
        // prepared statement, then passes it to the callback. The callback's result is cast to
        // HashMap.
        HashMap ropValue = (HashMap) primaryJdbcTemplate.execute(new CallableStatementCreator() {
            @Override
            public CallableStatement createCallableStatement(Connection con) {
                try {
                    String storedProc = java_sendmzk;
                    CallableStatement cs = con.prepareCall(storedProc);
                    return dbTools.paseCallableStatementRes(cs, json, java_sendmzkIn, java_sendmzkOut, dataCharacter);
                } catch (Exception e) {
                    logger.fatal(e);
                    e.printStackTrace();
                    return null;
                }
            }
        }, new CallableStatementCallback() {
            public Object doInCallableStatement(CallableStatement cs) throws SQLException, DataAccessException {
                try {
                    cs.execute();
                    return dbTools.paseCallableStatementRop(cs, java_sendmzkIn, java_sendmzkOut, dataCharacter);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.fatal(e);
                    return null;
                }
            }
        });
        // retcode stays empty when the map or its retcode entry is missing, so the "00" comparison
        // below still logs it as a failure.
        String retcode = "";
        if (ropValue != null && ropValue.get("retcode") != null) {
            retcode = (String) ropValue.get("retcode");
        } else {
            logger.fatal("sendmzksale prc return error");
        }
        MzkResultDef mzk = new MzkResultDef();
        try {
            logger.info("czkres:" + ropValue);
            // Copies the map's entries onto the bean using MzkResultDef.ref. A retcode other than
            // "00" is only logged, so the caller still receives the procedure's own code and
            // message.
            dbTools.ConvertToObjectNoTranscoding(mzk, ropValue, MzkResultDef.ref);
            if (!retcode.equals("00")) {
                logger.fatal("sendmzksale proc retcode is not 0 and the proc message is: " + mzk.getRerrmsg());
            }
        } catch (Exception e) {
            // If conversion throws, the caller gets retcode "1" and a fixed message instead of an
            // exception.
            mzk.setRetcode("1");
            mzk.setRerrmsg("sendmzksale proc HASHMAP convert to Bean error");
            logger.fatal(e);
        }
        return mzk;
        } finally {
        //清除数据源
        MultipleDataSource.clearDataSourceType();
        }
    }

    /**
     * Same flow as sendMzk, but always routed to the "dzkDataSource" key and calling java_senddzk,
     * while binding and reading with the same In and Out settings. Unlike sendMzk, it does not log
     * the raw output map.
     */
    @Override
    public MzkResultDef sendDzk(final String json) {
        //设置数据源
        MultipleDataSource.setDataSourceKey("dzkDataSource");
        try {
        HashMap ropValue = (HashMap) primaryJdbcTemplate.execute(new CallableStatementCreator() {
            @Override
            public CallableStatement createCallableStatement(Connection con) {
                try {
                    String storedProc = java_senddzk;
                    CallableStatement cs = con.prepareCall(storedProc);
                    return dbTools.paseCallableStatementRes(cs, json, java_sendmzkIn, java_sendmzkOut, dataCharacter);
                } catch (Exception e) {
                    logger.fatal(e);
                    e.printStackTrace();
                    return null;
                }
            }
        }, new CallableStatementCallback() {
            public Object doInCallableStatement(CallableStatement cs) throws SQLException, DataAccessException {
                try {
                    cs.execute();
                    return dbTools.paseCallableStatementRop(cs, java_sendmzkIn, java_sendmzkOut, dataCharacter);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.fatal(e);
                    return null;
                }
            }
        });
        String retcode = "";
        if (ropValue != null && ropValue.get("retcode") != null) {
            retcode = (String) ropValue.get("retcode");
        } else {
            logger.fatal("sendmzksale prc return error");
        }
        MzkResultDef mzk = new MzkResultDef();
        try {
            dbTools.ConvertToObjectNoTranscoding(mzk, ropValue, MzkResultDef.ref);
            if (!retcode.equals("00")) {
                logger.fatal("sendmzksale proc retcode is not 0 and the proc message is: " + mzk.getRerrmsg());
            }
        } catch (Exception e) {
            mzk.setRetcode("1");
            mzk.setRerrmsg("sendmzksale proc HASHMAP convert to Bean error");
            logger.fatal(e);
        }
        return mzk;
        } finally {
        //清除数据源
        MultipleDataSource.clearDataSourceType();
        }
    }


    /**
     * Expects five comma-separated JDBC URLs in the fixed order xykDataSource, hkyhDataSource,
     * lmsDataSource, xmsDataSource, dzkDataSource. For example, "a,b,c,d,e" sets xykDataSource to
     * a and dzkDataSource to e, restarting only beans whose URL differs. A repeat of the stored
     * string returns at once, and a string without a comma is only remembered.
     */
    public void changeDataSource(String sysParaInfo) {
        logger.info("dataSourceUrl:" + dataSourceUrl + ";sysParaInfo:" + sysParaInfo);
        /*切换数据源*/
        if (null == dataSourceUrl) {
            dataSourceUrl = sysParaInfo;
        } else if (dataSourceUrl.equals(sysParaInfo)) {
            return;
        } else {
            dataSourceUrl = sysParaInfo;
        }
        if (dataSourceUrl.contains(",")) {
            try {
                String[] split = dataSourceUrl.split(",");
                // With fewer than five parts no URL changes, yet the target map and template below
                // are still rebuilt from the current beans. Parts past the fifth are ignored.
                if (split.length >= 5) {
                    if (!xykDataSource.getUrl().equals(split[0])) {
                        xykDataSource.setUrl(split[0]);
                        xykDataSource.restart();
                    }
                    if (!hkyhDataSource.getUrl().equals(split[1])) {
                        hkyhDataSource.setUrl(split[1]);
                        hkyhDataSource.restart();
                    }
                    if (!lmsDataSource.getUrl().equals(split[2])) {
                        lmsDataSource.setUrl(split[2]);
                        lmsDataSource.restart();
                    }
                    if (!xmsDataSource.getUrl().equals(split[3])) {
                        xmsDataSource.setUrl(split[3]);
                        xmsDataSource.restart();
                    }
                    if (!dzkDataSource.getUrl().equals(split[4])) {
                        dzkDataSource.setUrl(split[4]);
                        dzkDataSource.restart();
                    }
                }
            } catch (SQLException e) {
                // Forgetting the stored string makes the next call retry even with the same value.
                // Beans restarted before the failure keep their new URLs.
                dataSourceUrl = null;
                logger.info("设置数据源失败");
                e.printStackTrace();
            }
            logger.info("xykDataSource:" + xykDataSource.getUrl() + ";hkyhDataSource:" + hkyhDataSource.getUrl());
            // The map keys equal the qualifier names that callers pass as routing keys. The
            // routing source gets the fresh map, and a new JdbcTemplate is built over it.
            Map<Object, Object> map = new HashMap<>();
            map.put("xykDataSource", xykDataSource);
            map.put("lmsDataSource", lmsDataSource);
            map.put("hkyhDataSource", hkyhDataSource);
            map.put("xmsDataSource", xmsDataSource);
            map.put("dzkDataSource", dzkDataSource);
            multipleDataSource.setTargetDataSources(map);
            primaryJdbcTemplate = new JdbcTemplate(multipleDataSource);
            logger.info("设置数据源结束");
        }
    }

}

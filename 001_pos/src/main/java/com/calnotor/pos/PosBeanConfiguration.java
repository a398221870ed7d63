/*
 * Declares the shared beans: a REST client, the primary data source built from the standard
 * datasource properties, several storage services each constructed with a model name and a key
 * field, and five card-database data sources. The card data sources differ only by URL; all of
 * them get the username and password injected into the two fields, through cardDataSource. They
 * are gathered by bean name into a routing MultipleDataSource whose default is dzkDataSource. The
 * JdbcTemplate bean is built on that router, not on the primary data source, so its queries go to
 * whichever card database is selected.
 */
package com.calnotor.pos;

import com.calnotor.pos.component.common.BarcodeCacheModelServiceImpl;
import com.calnotor.pos.component.common.CacheModelServiceImpl;
import com.calnotor.pos.component.common.SyncModelServiceImpl;
import com.calnotor.pos.component.dao.config.ConfigureDataSource;
import com.calnotor.pos.component.dao.core.MultipleDataSource;
import com.calnotor.pos.component.sync.SyncTradeServiceImpl;
import com.calnotor.pos.component.util.RedisStatusCheckServiceImpl;
import com.product.storage.template.FMybatisTemplate;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;
import java.util.HashMap;
import java.util.Map;

/**
 * 带构造参数的存储服务、储值卡数据源及其它公共 bean
 */
@Configuration
public class PosBeanConfiguration {

    /** 储值卡各库共用的账号 */
    @Value("${card.username}")
    private String cardUsername;

    @Value("${card.password}")
    private String cardPassword;

    @Bean
    public org.springframework.web.client.RestTemplate restTemplate() {
        return new org.springframework.web.client.RestTemplate();
    }

    /**
     * 本库（同步交易表）数据源
     */
    @Bean
    @Primary
    public DataSource dataSource(DataSourceProperties properties) {
        // Marked @Primary so an unqualified DataSource injection resolves to this bean rather than
        // to one of the card data sources.
        return properties.initializeDataSourceBuilder().build();
    }

    @Bean
    public CacheModelServiceImpl cacheModelService() {
        return new CacheModelServiceImpl("cacheModel", "cacheId");
    }

    @Bean
    public BarcodeCacheModelServiceImpl barcodeCacheModelService() {
        return new BarcodeCacheModelServiceImpl("barcodeCacheModel", "tradeno");
    }

    @Bean
    public SyncModelServiceImpl syncModelService() {
        return new SyncModelServiceImpl("syncModel", "cacheId");
    }

    @Bean
    public RedisStatusCheckServiceImpl redisStatusCheckService() {
        return new RedisStatusCheckServiceImpl("redisStatus", "uniqueId");
    }

    @Bean
    public SyncTradeServiceImpl syncTradeService(SqlSessionTemplate sqlSessionTemplate) {
        // Unlike the other storage services, this one gets the injected SqlSessionTemplate wrapped
        // in an FMybatisTemplate, along with the names sync_trade and tradeNo.
        return new SyncTradeServiceImpl(new FMybatisTemplate(sqlSessionTemplate), "sync_trade", "tradeNo");
    }

    @Bean
    public ConfigureDataSource dzkDataSource(@Value("${card.dzk.url}") String url) {
        return cardDataSource(url);
    }

    @Bean
    public ConfigureDataSource xykDataSource(@Value("${card.xyk.url}") String url) {
        return cardDataSource(url);
    }

    @Bean
    public ConfigureDataSource hkyhDataSource(@Value("${card.hkyh.url}") String url) {
        return cardDataSource(url);
    }

    @Bean
    public ConfigureDataSource lmsDataSource(@Value("${card.lms.url}") String url) {
        return cardDataSource(url);
    }

    @Bean
    public ConfigureDataSource xmsDataSource(@Value("${card.xms.url}") String url) {
        return cardDataSource(url);
    }

    /**
     * 按 MultipleDataSource.setDataSourceKey 选择的储值卡库（键为数据源 bean 名）
     */
    @Bean
    public MultipleDataSource multipleDataSource(Map<String, ConfigureDataSource> cardDataSources,
                                                 @Qualifier("dzkDataSource") ConfigureDataSource dzkDataSource) {
        // Spring fills the injected map with every ConfigureDataSource bean, keyed by bean name,
        // so the routing keys are dzkDataSource, xykDataSource and so on. Another card database
        // only needs another bean method here. The map is copied into a new HashMap before it is
        // handed over.
        MultipleDataSource multipleDataSource = new MultipleDataSource();
        multipleDataSource.setTargetDataSources(new HashMap<>(cardDataSources));
        multipleDataSource.setDefaultTargetDataSource(dzkDataSource);
        return multipleDataSource;
    }

    @Bean
    public JdbcTemplate primaryJdbcTemplate(MultipleDataSource multipleDataSource) {
        return new JdbcTemplate(multipleDataSource);
    }

    private ConfigureDataSource cardDataSource(String url) {
        ConfigureDataSource dataSource = new ConfigureDataSource();
        dataSource.setUrl(url);
        dataSource.setUsername(cardUsername);
        dataSource.setPassword(cardPassword);
        return dataSource;
    }
}

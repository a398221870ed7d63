/*
 * Queues coupon pay-back messages as text files in the configured folder and replays them later.
 * save writes one JSON payload per file, naming it by the current time (yyyyMMddHHmmss) followed
 * by the payload's orderNo. send reads every file whose first 14 name characters parse as such a
 * time, deletes each file after reading it, and posts each stored line through
 * cnaeonCentreService.couponBackPayMQ. Any entry whose reply code is not "0" goes back through
 * save, so it lands in a new file with a fresh time for the next send. Files whose name time is
 * more than 30 days old are deleted without being sent.
 */
package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.service.CnaeonCentreService;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 优惠券回传
 * 读取path路径下的文件调用优惠券回传接口，调用失败则将其重新写入path路径下的文件中
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class CouponReverseServiceImpl extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(CouponReverseServiceImpl.class);

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CnaeonCentreService cnaeonCentreService;

    // Queue folder shared by save and send, read from the couponreverse.path property; isInFolder
    // compares candidate files against its canonical form.
    @Value("${couponreverse.path}")
    private String filePath;

    /**
     * 文件保存
     */
    public boolean save(ServiceSession session, JSONObject paramsObject) {
        // The time prefix has one-second resolution, so two saves of the same orderNo within one
        // second produce the same file name, and the later write replaces the earlier content.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String format = sdf.format(date);
        // If orderNo is missing, getString yields null and the concatenation below puts the text
        // "null" into the file name.
        String flowNo = paramsObject.getString("orderNo");
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            logger.error("文件创建失败:" + e.getMessage());
            return false;
        }
        // The name is the 14-digit time, then orderNo, then ".txt"; send parses only the first 14
        // characters, so the orderNo part may hold any text.
        String fileName = filePath + File.separator + format + flowNo + ".txt";
        File file = new File(fileName);
        try {
            // Rejects an orderNo that would place the file outside the queue folder, for example
            // one containing "../" or a separator, because the file's resolved parent must equal
            // the folder itself.
            if (!isInFolder(file)) {
                logger.error("文件名不合法:" + fileName);
                return false;
            }
        } catch (IOException e) {
            logger.error("文件创建失败:" + e.getMessage());
            return false;
        }
        // An existing file is not recreated; the stream below opens it without append, so its old
        // content is overwritten.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                logger.error("文件创建失败:" + e.getMessage());
                return false;
            }
        }
        Writer writer = null;
        try {
            //指定UTF-8编码写入文件
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            // The payload is written as one line followed by the platform line separator, matching
            // send's one-record-per-line reading.
            writer.write(paramsObject.toJSONString());
            writer.write(System.getProperty("line.separator"));
        } catch (IOException e) {
            logger.error("文件写入失败:" + e.getMessage());
            return false;
        } finally {
            // Closing flushes the buffered writer, so a close failure is also reported as false.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    logger.error("文件关闭异常:" + e.getMessage());
                    return false;
                }
            }
        }
        return true;
    }

    // Canonical forms resolve ".", ".." and symbolic links, so a file counts as inside only when
    // its resolved parent is exactly the resolved folder, not a subfolder of it.
    private boolean isInFolder(File file) throws IOException {
        File base = new File(filePath + File.separator).getCanonicalFile();
        File parent = file.getCanonicalFile().getParentFile();
        return base.equals(parent);
    }

    public ServiceResponse send(ServiceSession session, JSONObject paramsObject) {
        File folder = new File(filePath);
        if (!folder.exists()) {
            logger.info("找不到指定文件夹");
            return ServiceResponse.buildFailure(session, "100000", "找不到指定文件夹");
        }
        File[] listFiles = folder.listFiles();
        LocalDateTime dateTime = LocalDateTime.now();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        BufferedReader br = null;
        JSONArray array = new JSONArray();
        try {
            // Every file is read and deleted before any entry is sent, so entries that are saved
            // again during the send loop below go to new files that this call does not read.
            for (int i = 0; i < listFiles.length; i++) {
                File file = listFiles[i];
                String name = file.getName();
                //根据文件名中的时间筛选，超过30天的文件直接删除，不再回传
                try {
                    // For a name such as "<14 digits>A1.txt", only the leading digits are parsed;
                    // a shorter or non-matching name throws, is skipped by the catch and stays in
                    // the folder.
                    LocalDateTime orderDateTime = LocalDateTime.parse(name.substring(0, 14), df);
                    // The cutoff comes from the time taken at the start of the call: a file
                    // stamped 31 days earlier is deleted unread, one stamped 29 days earlier is
                    // sent.
                    if (orderDateTime.isBefore(dateTime.minusDays(30))) {
                        file.delete();
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                br = new BufferedReader(reader);
                // Each line holds one record written by save, and JSON.parse turns an object line
                // into a JSONObject for the cast in the send loop.
                while (br.ready()) {
                    String text = br.readLine();
                    Object parse = JSON.parse(text);
                    array.add(parse);
                }
                br.close();
                //删除文件
                file.delete();
            }
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                // Only returncode "0" counts as delivered.
                ServiceResponse pointConsumeReverse = cnaeonCentreService.couponBackPayMQ(restTemplate, session, object.toString());
                //只要不是成功的就重新保存，等待下次回传
                if (!"0".equals(pointConsumeReverse.getReturncode())) {
                    // The boolean from save is not checked, and send still reports success
                    // afterwards.
                    save(session, object);
                }
            }

        } catch (IOException e) {
            logger.error("文件读取错误:" + e.getMessage());
            return ServiceResponse.buildFailure(session, "100000", "文件读取错误");
        } finally {
            // br refers to the reader of the last file opened; this close covers a read that threw
            // partway through a file.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.error("文件关闭错误:" + e.getMessage());
                    return ServiceResponse.buildFailure(session, "100000", "文件关闭错误");
                }
            }
        }
        // Success means the folder was processed, not that every entry was delivered.
        return ServiceResponse.buildSuccess("发送成功");
    }
}

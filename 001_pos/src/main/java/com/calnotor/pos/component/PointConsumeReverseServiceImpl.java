/*
 * Queues point-consumption reversal messages as text files in a configured folder and replays them
 * later. save writes one JSON payload per file, named by the current time (yyyyMMddHHmmss)
 * followed by the payload's flowNo, and reports the result as a ServiceResponse. send reads every
 * file whose first 14 name characters parse as such a time, deletes each file after reading it,
 * and posts each stored line through cnaeonCentreService.pointConsumeReverse. Entries whose reply
 * code is not "0" are written back through save, and files dated more than 30 days back are
 * deleted unsent.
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
 * 积分回传
 * 读取path路径下文件中的积分信息调用回传接口，
 * 如果回传失败，写入文件到path
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class PointConsumeReverseServiceImpl extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(CouponServiceImpl.class);

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CnaeonCentreService cnaeonCentreService;

    // Queue folder for save and send, read from the pointconsumereverse.path property.
    @Value("${pointconsumereverse.path}")
    private String filePath;

    /**
     * 文件保存
     */
    public ServiceResponse save(ServiceSession session, JSONObject paramsObject) {
        // Two saves of the same flowNo within one second share a file name, and the later one
        // overwrites the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String format = sdf.format(date);
        // A missing flowNo becomes the text "null" in the file name through string concatenation.
        String flowNo = paramsObject.getString("flowNo");
        File f = new File(filePath);
        if (!f.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, createNewFile
            // below fails and save returns a failure.
            f.mkdirs();
        }
        String fileName = filePath + File.separator + format + flowNo + ".txt";
        File file = new File(fileName);
        try {
            // A flowNo that resolves outside the folder, for example one containing "../", is
            // rejected, because the canonical parent must equal the folder itself.
            if (!isInFolder(file)) {
                logger.error("文件名不合法:" + fileName);
                return ServiceResponse.buildFailure(session, "100000","文件创建失败");
            }
        } catch (IOException e) {
            logger.error("文件创建失败:",e);
            return ServiceResponse.buildFailure(session, "100000","文件创建失败");
        }
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                logger.error("文件创建失败:",e);
                return ServiceResponse.buildFailure(session, "100000","文件创建失败");
            }
        }
        Writer writer = null;
        try {
            //指定UTF-8编码写入文件
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),"UTF-8"));
            // The record is stored as one JSON line followed by the platform separator, which send
            // reads back line by line.
            writer.write(paramsObject.toString());
            writer.write(System.getProperty("line.separator"));
        } catch (IOException e) {
            logger.error("文件写入失败:" ,e);
            return ServiceResponse.buildFailure(session, "100000","文件写入失败");
        } finally {
            // Closing flushes the buffered writer, so a close error is reported as a failed save.
            if(writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    logger.error("文件关闭异常:" , e);
                    return ServiceResponse.buildFailure(session, "100000","文件写入关闭异常");
                }
            }
        }
        // The success message embeds the full payload text.
        return ServiceResponse.buildSuccess("写入成功:" + paramsObject);
    }

    // Canonical forms resolve "..", "." and symbolic links before the parent folder is compared
    // with the queue folder.
    private boolean isInFolder(File file) throws IOException {
        File base = new File(filePath + File.separator).getCanonicalFile();
        File parent = file.getCanonicalFile().getParentFile();
        return base.equals(parent);
    }

    public ServiceResponse send(ServiceSession session, JSONObject paramsObject) {
        File folder = new File(filePath);
        if(!folder.exists()) {
            logger.info("找不到指定文件夹");
            return ServiceResponse.buildFailure(session, "100000","找不到指定文件夹");
        }
        File[] listFiles = folder.listFiles();
        LocalDateTime dateTime = LocalDateTime.now();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        BufferedReader br = null;
        JSONArray array = new JSONArray();
        try {
            // All files are drained into array before any reversal is sent, so records saved again
            // during the send loop below wait for the next call.
            for (int i = 0; i < listFiles.length; i++) {
                File file = listFiles[i];
                String name = file.getName();
                //根据文件名中的时间筛选，超过30天的文件直接删除，不再回传
                try {
                    // Only the first 14 name characters are parsed; a name that is too short or
                    // not a valid time throws, is skipped by the catch, and stays in the folder.
                    LocalDateTime orderDateTime = LocalDateTime.parse(name.substring(0, 14), df);
                    // The cutoff is taken once per call: a file stamped 31 days earlier is deleted
                    // unread, one stamped 29 days earlier is sent.
                    if(orderDateTime.isBefore(dateTime.minusDays(30))) {
                        file.delete();
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                br = new BufferedReader(reader);
                while (br.ready()) {
                    String text = br.readLine();
                    Object parse = JSON.parse(text);
                    array.add(parse);
                }
                br.close();
                //删除文件
                file.delete();
            }
            // Each entry is cast to JSONObject, matching the object lines that save writes.
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                ServiceResponse pointConsumeReverse = cnaeonCentreService.pointConsumeReverse(restTemplate, session, object.toString());
                // Logs every reply, including successful ones.
                logger.info(pointConsumeReverse + "");
                //只要不是成功的就重新保存，等待下次回传
                if(!"0".equals(pointConsumeReverse.getReturncode())) {
                    save(session, object);
                }
            }

        } catch (IOException e) {
            logger.error("文件读取错误:" ,e);
            return ServiceResponse.buildFailure(session, "100000","文件读取错误");
        } finally {
            // br refers to the last file's reader; this close covers a read that threw partway
            // through a file.
            if(br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.error("文件关闭错误:" , e);
                    return ServiceResponse.buildFailure(session, "100000","文件关闭错误");
                }
            }
        }
        // Success means the folder was processed, not that every reversal was accepted.
        return ServiceResponse.buildSuccess("发送成功");
    }
}

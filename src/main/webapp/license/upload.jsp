<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>上传license文件</title></head>
<body>
<h1>上传license文件</h1>
<form method="post" enctype="multipart/form-data" action="uploadLicenseFile.do">
<p>license文件（.xml）：<input type="file" name="attachmentPath"/></p>
<p><input type="submit" value="上传"/></p>
</form>
</body>
</html>
